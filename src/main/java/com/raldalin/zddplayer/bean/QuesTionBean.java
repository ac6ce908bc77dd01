/*
 * Groups a type name with a list of entries, each entry holding an id and a title in the nested
 * ListBean.
 */
package com.raldalin.zddplayer.bean;

public class QuesTionBean {

    private String TypeName;
    /**
     * The type is written in full as java.util.List and no import is present; the field stays null
     * until setList is called.
     */
    private java.util.List<ListBean> List;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String Id;
        private String NewsTitle;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String NewsTitle) {
            this.NewsTitle = NewsTitle;
        }
    }
}
