/*
 * One subject group from the grouped list request, holding a key movie and its member movies. Its
 * displayWay code selects the row size and item height that DaixiongConfig computes.
 */
package com.quavoza.dxmovie.domain.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectMovie implements Serializable {
    private static final long serialVersionUID = -1041982920012833260L;
    public Long subjectId;
    public String description;
    public String movieCategory;
    public String displayWay;
    public Movie keyMovieInfo;
    public List<Movie> subjectMovies;
}
