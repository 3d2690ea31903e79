/*
 * Supplies the bad-review page of the shared review list: its own request action, with level 3
 * sent as "shopComment.commentLevel".
 */
package com.seldevo.mhsb.fragment;

import com.seldevo.mhsb.http.entity.RequestAction;

/**
 * 差评
 */
public class CommodityCommentBadFragment extends CommodityCommentFragment {

    @Override
    protected RequestAction getCommentAction() {
        return RequestAction.GET_COMMODITY_COMMENT_BAD;
    }

    @Override
    protected int getCommentLevel() {
        return 3;
    }
}
