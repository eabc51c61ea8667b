/*
 * Plain holder of an ad's image address and the address it links to.
 */
package com.quavoza.dxmovie.domain.entity;

public class Advertisement {
    public String imageUrl;
    public String linkedUrl;
}
