/*
 * Empty subclass of ResponseResult, adding no fields or methods of its own.
 */
package com.seldevo.mhsb.http.entity;

public class ResponseComplete extends ResponseResult {

}
