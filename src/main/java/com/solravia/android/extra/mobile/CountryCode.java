/*
 * Serializable pair of a country name and a country code, both public fields.
 */
package com.solravia.android.extra.mobile;

import java.io.Serializable;

public class CountryCode implements Serializable {
    public String countryName;
    public String countryCode;
}
