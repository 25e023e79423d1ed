/*
 * Holds compile-time string keys grouped by screen or area, so the code that fills a map and the
 * code that reads it use the same names; ValueData holds the matching values.
 */
package com.obvofen.core.common;

/**
 * Keys of the maps that events and screens hand on.
 */
public class KeyData {

    public static class SIMI_BLOCK {
        public static final String BLOCK = "block";
        public static final String COLLECTION = "collection";
        public static final String VIEW = "view";
    }

    public static class SIMI_FRAGMENT {
        public static final String FRAGMENT = "fragment";
    }

    public static class CATEGORY {
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
    }

    /**
     * These keys differ from CATEGORY's ("cate_id" versus "category_id"), so a map filled with one
     * set is not found under the other.
     */
    public static class CATEGORY_DETAIL {
        public static final String TYPE = "type";
        public static final String CATE_ID = "cate_id";
        public static final String CATE_NAME = "cate_name";
        public static final String CUSTOM_URL = "custom_url";
    }
}
