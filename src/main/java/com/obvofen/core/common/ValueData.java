package com.obvofen.core.common;

/**
 * Values that go with the keys of KeyData.
 */
public class ValueData {

    public static class CATEGORY_DETAIL {
        public static final String CATE = "cate";
    }

    public static class ANALYTICS {
        public static final String BANNER_TYPE = "banner";
    }
}
