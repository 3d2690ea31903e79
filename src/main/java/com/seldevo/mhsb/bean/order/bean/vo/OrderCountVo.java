/*
 * Holds one count per order state (awaiting payment, shipment, receipt and review) in a plain
 * getter/setter object.
 */
package com.seldevo.mhsb.bean.order.bean.vo;

/**
 * 各状态订单数量
 */
public class OrderCountVo {

    /**
     * Primitive ints default to 0, so a count that is never set reads as zero rather than null.
     */
    private int waitPayNum;
    private int waitSendNum;
    private int waitTakeNum;
    private int waitCommentNum;

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public int getWaitSendNum() {
        return waitSendNum;
    }

    public void setWaitSendNum(int waitSendNum) {
        this.waitSendNum = waitSendNum;
    }

    public int getWaitTakeNum() {
        return waitTakeNum;
    }

    public void setWaitTakeNum(int waitTakeNum) {
        this.waitTakeNum = waitTakeNum;
    }

    public int getWaitCommentNum() {
        return waitCommentNum;
    }

    public void setWaitCommentNum(int waitCommentNum) {
        this.waitCommentNum = waitCommentNum;
    }
}
