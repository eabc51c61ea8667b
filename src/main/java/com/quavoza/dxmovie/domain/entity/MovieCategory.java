/*
 * Describes one top-level movie category from the category list request, with nested area and
 * content-type options that each carry an id and a display name. All three types are Serializable
 * with fixed serialVersionUID values, so their serialized form stays readable after compatible
 * changes.
 */
package com.quavoza.dxmovie.domain.entity;

import java.io.Serializable;
import java.util.List;

public class MovieCategory implements Serializable {
    private static final long serialVersionUID = 1199629880750975945L;
    public Long id;
    public String name;
    public String styleTemplate;
    public List<Area> areas;
    public List<Content> contents;

    public static class Content implements Serializable {
        private static final long serialVersionUID = -982716740748966999L;
        public Long id;
        public String name;
    }
    public static class Area implements Serializable {
        private static final long serialVersionUID = -414420541946618754L;
        public Long id;
        public String name;
    }
}
