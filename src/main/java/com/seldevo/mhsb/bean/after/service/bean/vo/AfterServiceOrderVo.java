/*
 * Declares an empty type with no fields or methods; instances carry no data.
 */
package com.seldevo.mhsb.bean.after.service.bean.vo;

public class AfterServiceOrderVo {
}
