package com.seldevo.mhsb.bean.hot.bean.vo;

/**
 * 搜索热词
 */
public class HotWordVo {

    private String hotWord;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }
}
