/*
 * Stand-in for the xUtils 2 library, which is not served: the form fields of a request, in the
 * order they were added.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] { name, value });
    }
}
