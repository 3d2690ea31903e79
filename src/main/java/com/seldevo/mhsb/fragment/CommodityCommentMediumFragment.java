/*
 * Supplies the medium-review page: its own request action, with level 2 sent as
 * "shopComment.commentLevel".
 */
package com.seldevo.mhsb.fragment;

import com.seldevo.mhsb.http.entity.RequestAction;

/**
 * 中评
 */
public class CommodityCommentMediumFragment extends CommodityCommentFragment {

    @Override
    protected RequestAction getCommentAction() {
        return RequestAction.GET_COMMODITY_COMMENT_MEDIUM;
    }

    @Override
    protected int getCommentLevel() {
        return 2;
    }
}
