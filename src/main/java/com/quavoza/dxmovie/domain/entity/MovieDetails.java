/*
 * Aggregates what the movie detail request returns: the movie's info with its subsets, a playback
 * advertisement, hot and newest comment lists, guessed-like movies and a category string. The
 * helper methods read only these fields. The count methods treat a missing list as empty so
 * callers need no null check. showPickSubset decides from the category string alone whether subset
 * picking applies.
 */
package com.quavoza.dxmovie.domain.entity;

import java.util.List;

public class MovieDetails {
    /** 影片详细信息 */
    public MovieInfo movieInfo;
    /** 影片播放广告 */
    public PlayAdv playAdv;
    /** 最热评论列表 */
    public List<MovieComment> movieHotRemarks;
    /** 最新评论列表 */
    public List<MovieComment> movieNewRemarks;
    /** 猜你喜欢列表 */
    public List<Movie> maybeLikes;
    /** 影片分类 */
    public String movieCategory;

    /**
     * True only for the exact, case-sensitive strings "TV" and "Comic". A null category gives
     * false because equals is called on the literal.
     */
    public boolean showPickSubset() {
        return "TV".equals(movieCategory)
                || "Comic".equals(movieCategory);
    }

    /**
     * Returns 0 when the list is null, for example when the reply left it out, and otherwise its
     * size, so a missing list and an empty one both count as 0.
     */
    public int getNewCommentCount() {
        if (movieNewRemarks == null) {
            return 0;
        } else {
            return movieNewRemarks.size();
        }
    }

    /**
     * Follows the same null-as-zero rule for the hot list.
     */
    public int getHotCommentCount() {
        if (movieHotRemarks == null) {
            return 0;
        } else {
            return movieHotRemarks.size();
        }
    }

    /**
     * Several fields pack lists into one comma-separated string, as their comments show, so
     * callers split them themselves.
     */
    public static class MovieInfo {
        /** 影片id */
        public Long id;
        /** 影片名称 */
        public String name;
        /** 影片类型id */
        public Long parentTypeId;
        /** 影片地区id */
        public Long areaId;
        /** 影片类型名称（','分割[喜剧,动作]） */
        public String contentTypeNames;
        /** 影片类型id（','分割[1,2]） */
        public String contentTypeIds;
        /** 影片评分 */
        public Double score;
        /** 影片标签（','分割） */
        public String tag;
        /** 上映年份 */
        public Integer year;
        /** 最新期数 */
        public String latest;
        /** 影片播放方式（3D,立体声等）（','分割[3D, rmvb]） */
        public String screen;
        /** 影片播放语言（'普通话'等） */
        public String language;
        /** 影片字幕(中文、英文等)（','分割[中文, 英文]） */
        public String subtitles;
        /** 影片播放时长 */
        public Integer times;
        /** 全片集数 */
        public Integer totalPart;
        /** 影片规格产地等附加信息 */
        public String advWords;
        /** 影片导演 */
        public String director;
        /** 影片演员 */
        public String actors;
        /** 影片简介 */
        public String profile;
        /** 影片封面横版 */
        public String coverImageHorizontal;
        /** 影片封面竖版 */
        public String coverImageVertical;
        /** 影片是否是精选（Y,N） */
        public String status;
        /** 影片被点赞的数量 */
        public Integer likeNum;
        /** 影片被踩的数量 */
        public Integer hateNum;
        /** 影片评论总数 */
        public Integer remarkNum;
        /** 影片被播放的次数 */
        public Integer playTimes;

        /** 选集列表 */
        public List<Subset> movieSubsets;
        /**
         * One entry of movieSubsets; term is the label of that entry and playId is what playback
         * uses, per the field comments.
         */
        public static class Subset {
            /** 主键 */
            public Long id;
            /** 影片编码id */
            public Long movieId;
            /** 分类 */
            public String classify;
            /** 期数 */
            public String term;
            /** 播放id */
            public String playId;
        }
    }

    /**
     * Pairs an image with the link it leads to.
     */
    public static class PlayAdv {
        /** 广告链接地址 */
        public String linkedUrl;
        /** 图片地址 */
        public String imageUrl;
    }
}
