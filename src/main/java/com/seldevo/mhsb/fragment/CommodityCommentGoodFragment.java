/*
 * Supplies the good-review page: its own request action, with level 1 sent as
 * "shopComment.commentLevel".
 */
package com.seldevo.mhsb.fragment;

import com.seldevo.mhsb.http.entity.RequestAction;

/**
 * 好评
 */
public class CommodityCommentGoodFragment extends CommodityCommentFragment {

    @Override
    protected RequestAction getCommentAction() {
        return RequestAction.GET_COMMODITY_COMMENT_GOOD;
    }

    @Override
    protected int getCommentLevel() {
        return 1;
    }
}
