/*
 * Plain data holder for one comment on a movie. It is filled by JSON parsing in the comment list
 * request and reused for both comment lists in MovieDetails.
 */
package com.quavoza.dxmovie.domain.entity;

public class MovieComment {
    /** 评论的id */
    public Long id;
    /** 评论的用户 */
    public Long userID;
    public String userHead;
    public String nickName;
    /** 该条评论的主体（影片）id */
    public Long movieID;
    /** 创建该评论的时间 */
    public String commentTime;
    /** 该条评论的内容 */
    public String content;
    /** 该条评论下回复的数量 */
    public Integer replyNum;
    /** 该条评论的点赞数量 */
    public Integer admireNum;
}
