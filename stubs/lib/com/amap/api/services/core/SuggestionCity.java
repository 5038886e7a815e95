/*
 * Stand-in for the AMap search library's SuggestionCity (com.amap.api.services), which is not
 * served in a form that fits this app. The shipped places all lie in one city, so a search
 * never suggests another one and the app only needs the type.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
