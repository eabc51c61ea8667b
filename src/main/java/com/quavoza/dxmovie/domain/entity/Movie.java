/*
 * Serializable summary of one movie read by the list cells; its numeric fields are boxed, so they
 * may be null.
 */
package com.quavoza.dxmovie.domain.entity;

import java.io.Serializable;

public class Movie implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 4519372087611245823L;
    public Long movieId;
    public String name;
    public String coverImage;
    public Double score;
    public String latest;
    public String tag;
    public String recommendReason;
}
