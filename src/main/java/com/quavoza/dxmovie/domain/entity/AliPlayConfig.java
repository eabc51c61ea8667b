/*
 * Holds the player access settings that DaixiongHttpUtils.getPlayConfig parses from the server
 * reply.
 */
package com.quavoza.dxmovie.domain.entity;

public class AliPlayConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String secretToken;
}
