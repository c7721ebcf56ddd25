/*
 * Models a response wrapper with an integer code, a message and one detail record, plus a second
 * record of the same shape reached through next. DataBean and NextBean have the same thirty field
 * names with the same types, except that DataBean.next is typed as NextBean while NextBean.next is
 * a bare Object. As a result only one linked record is typed and anything deeper stays untyped.
 * Every method is a plain getter or setter with no checks, so values never set read as null for
 * references and 0 for ints.
 */
package com.valnerix.wj.cjxw0408xin.Gson;

import java.util.List;

/**
 * Code and msg are stored beside data without being checked against it, so a nonzero code together
 * with a filled record, or a zero code with no record, is kept exactly as given.
 */
public class ZhuanLanDetail {

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private String msg;
    /**
     * Null until set; callers must check it before reading any field of the record.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without a ZhuanLanDetail instance.
     */
    public static class DataBean {

        /**
         * Like every int in this record, it defaults to 0, so for ids, counts and the attribute
         * fields 0 is both a real value and the unset case.
         */
        private int id;
        private String title;
        private String short_title;
        private String summary;
        /**
         * Held as an int, so it accepts at most 2147483647; no unit conversion or range check is
         * done here.
         */
        private int published_at;
        private String author;
        private int author_id;
        private int author_level;
        private String author_avatar;
        private String author_description;
        private String editor;
        /**
         * An int count and a String field with a related name sit side by side, and nothing here
         * keeps them consistent; setting one leaves the other unchanged.
         */
        private int read_number;
        private String read_number_yuan;
        private String thumbnail_pic;
        private int thumbnail_type;
        private String source;
        private String source_url;
        private String topic_url;
        private String statement;
        private String show_content;
        /**
         * The three attribute fields are plain ints with no range check, so any int value is
         * accepted and returned unchanged.
         */
        private int attribute_exclusive;
        private int attribute_depth;
        private int attribute_spread;
        private String takeaway;
        /**
         * Typed as NextBean, which gives exactly one level of typed follow-on record, because that
         * record's own next is a bare Object.
         */
        private NextBean next;
        private int topic_type;
        private int type;
        private int created_from;
        /**
         * Both list fields start null rather than empty, so callers must check for null before
         * iterating or reading a size.
         */
        private List<String> tags;
        private List<String> thumbnails_pics;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShort_title() {
            return short_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getPublished_at() {
            return published_at;
        }

        public void setPublished_at(int published_at) {
            this.published_at = published_at;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(int author_id) {
            this.author_id = author_id;
        }

        public int getAuthor_level() {
            return author_level;
        }

        public void setAuthor_level(int author_level) {
            this.author_level = author_level;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
        }

        public String getAuthor_description() {
            return author_description;
        }

        public void setAuthor_description(String author_description) {
            this.author_description = author_description;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public int getRead_number() {
            return read_number;
        }

        public void setRead_number(int read_number) {
            this.read_number = read_number;
        }

        public String getRead_number_yuan() {
            return read_number_yuan;
        }

        public void setRead_number_yuan(String read_number_yuan) {
            this.read_number_yuan = read_number_yuan;
        }

        public String getThumbnail_pic() {
            return thumbnail_pic;
        }

        public void setThumbnail_pic(String thumbnail_pic) {
            this.thumbnail_pic = thumbnail_pic;
        }

        public int getThumbnail_type() {
            return thumbnail_type;
        }

        public void setThumbnail_type(int thumbnail_type) {
            this.thumbnail_type = thumbnail_type;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getTopic_url() {
            return topic_url;
        }

        public void setTopic_url(String topic_url) {
            this.topic_url = topic_url;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }

        public String getShow_content() {
            return show_content;
        }

        public void setShow_content(String show_content) {
            this.show_content = show_content;
        }

        public int getAttribute_exclusive() {
            return attribute_exclusive;
        }

        public void setAttribute_exclusive(int attribute_exclusive) {
            this.attribute_exclusive = attribute_exclusive;
        }

        public int getAttribute_depth() {
            return attribute_depth;
        }

        public void setAttribute_depth(int attribute_depth) {
            this.attribute_depth = attribute_depth;
        }

        public int getAttribute_spread() {
            return attribute_spread;
        }

        public void setAttribute_spread(int attribute_spread) {
            this.attribute_spread = attribute_spread;
        }

        public String getTakeaway() {
            return takeaway;
        }

        public void setTakeaway(String takeaway) {
            this.takeaway = takeaway;
        }

        /**
         * Returns the stored NextBean itself, not a copy, so changes made through the returned
         * object show up in this record.
         */
        public NextBean getNext() {
            return next;
        }

        /**
         * Accepts null, which leaves the record with no follow-on entry; no check ties the linked
         * record's id to this one.
         */
        public void setNext(NextBean next) {
            this.next = next;
        }

        public int getTopic_type() {
            return topic_type;
        }

        public void setTopic_type(int topic_type) {
            this.topic_type = topic_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCreated_from() {
            return created_from;
        }

        public void setCreated_from(int created_from) {
            this.created_from = created_from;
        }

        /**
         * Returns the list held by the record, not a copy, so adding or removing items through it
         * changes the record.
         */
        public List<String> getThumbnails_pics() {
            return thumbnails_pics;
        }

        /**
         * Keeps the caller's list object as it is, so later changes the caller makes to that list
         * show through this record.
         */
        public void setThumbnails_pics(List<String> thumbnails_pics) {
            this.thumbnails_pics = thumbnails_pics;
        }

        /**
         * Same reference behaviour as the thumbnail list: the returned list is the stored one, and
         * null when never set.
         */
        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Mirrors DataBean field for field except next; if both shapes are meant to stay alike, a
         * field added to one needs a matching field, getter and setter in the other.
         */
        public static class NextBean {

            /**
             * As in DataBean, ints default to 0 and references to null when nothing sets them, so
             * 0 here can mean either a real id or no id.
             */
            private int id;
            private String title;
            private String short_title;
            private String summary;
            private int published_at;
            private String author;
            private int author_id;
            private int author_level;
            private String author_avatar;
            private String author_description;
            private String editor;
            /**
             * Like the DataBean pair, the int count and its String companion are independent;
             * updating one does not touch the other.
             */
            private int read_number;
            private String read_number_yuan;
            private String thumbnail_pic;
            private int thumbnail_type;
            private String source;
            private String source_url;
            private String topic_url;
            private String statement;
            private String show_content;
            private int attribute_exclusive;
            private int attribute_depth;
            private int attribute_spread;
            private String takeaway;
            /**
             * Declared as Object, so whatever is stored here carries no typed structure; reading
             * it needs a type check or cast first.
             */
            private Object next;
            private int topic_type;
            private int type;
            private int created_from;
            private List<String> thumbnails_pics;
            private List<String> tags;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getShort_title() {
                return short_title;
            }

            public void setShort_title(String short_title) {
                this.short_title = short_title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public int getPublished_at() {
                return published_at;
            }

            public void setPublished_at(int published_at) {
                this.published_at = published_at;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public int getAuthor_id() {
                return author_id;
            }

            public void setAuthor_id(int author_id) {
                this.author_id = author_id;
            }

            public int getAuthor_level() {
                return author_level;
            }

            public void setAuthor_level(int author_level) {
                this.author_level = author_level;
            }

            public String getAuthor_avatar() {
                return author_avatar;
            }

            public void setAuthor_avatar(String author_avatar) {
                this.author_avatar = author_avatar;
            }

            public String getAuthor_description() {
                return author_description;
            }

            public void setAuthor_description(String author_description) {
                this.author_description = author_description;
            }

            public String getEditor() {
                return editor;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public int getRead_number() {
                return read_number;
            }

            public void setRead_number(int read_number) {
                this.read_number = read_number;
            }

            public String getRead_number_yuan() {
                return read_number_yuan;
            }

            public void setRead_number_yuan(String read_number_yuan) {
                this.read_number_yuan = read_number_yuan;
            }

            public String getThumbnail_pic() {
                return thumbnail_pic;
            }

            public void setThumbnail_pic(String thumbnail_pic) {
                this.thumbnail_pic = thumbnail_pic;
            }

            public int getThumbnail_type() {
                return thumbnail_type;
            }

            public void setThumbnail_type(int thumbnail_type) {
                this.thumbnail_type = thumbnail_type;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getSource_url() {
                return source_url;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public String getTopic_url() {
                return topic_url;
            }

            public void setTopic_url(String topic_url) {
                this.topic_url = topic_url;
            }

            public String getStatement() {
                return statement;
            }

            public void setStatement(String statement) {
                this.statement = statement;
            }

            public String getShow_content() {
                return show_content;
            }

            public void setShow_content(String show_content) {
                this.show_content = show_content;
            }

            public int getAttribute_exclusive() {
                return attribute_exclusive;
            }

            public void setAttribute_exclusive(int attribute_exclusive) {
                this.attribute_exclusive = attribute_exclusive;
            }

            public int getAttribute_depth() {
                return attribute_depth;
            }

            public void setAttribute_depth(int attribute_depth) {
                this.attribute_depth = attribute_depth;
            }

            public int getAttribute_spread() {
                return attribute_spread;
            }

            public void setAttribute_spread(int attribute_spread) {
                this.attribute_spread = attribute_spread;
            }

            public String getTakeaway() {
                return takeaway;
            }

            public void setTakeaway(String takeaway) {
                this.takeaway = takeaway;
            }

            /**
             * Returns a plain Object; casting it to a specific type throws ClassCastException when
             * the stored value is of some other type.
             */
            public Object getNext() {
                return next;
            }

            /**
             * Accepts any object, including another NextBean or null, with no check on its type.
             */
            public void setNext(Object next) {
                this.next = next;
            }

            public int getTopic_type() {
                return topic_type;
            }

            public void setTopic_type(int topic_type) {
                this.topic_type = topic_type;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getCreated_from() {
                return created_from;
            }

            public void setCreated_from(int created_from) {
                this.created_from = created_from;
            }

            /**
             * Returns the stored list itself, or null when never set, so callers must check for
             * null and should expect edits through it to change this record.
             */
            public List<String> getThumbnails_pics() {
                return thumbnails_pics;
            }

            public void setThumbnails_pics(List<String> thumbnails_pics) {
                this.thumbnails_pics = thumbnails_pics;
            }

            public List<String> getTags() {
                return tags;
            }

            /**
             * Stores the given list by reference, so the record and the caller share one list
             * object afterwards.
             */
            public void setTags(List<String> tags) {
                this.tags = tags;
            }
        }
    }
}
