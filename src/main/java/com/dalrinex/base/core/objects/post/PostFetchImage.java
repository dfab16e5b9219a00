/*
 * A single-field request body naming the person whose picture is wanted.
 */
package com.dalrinex.base.core.objects.post;

/**
 * Asks People/ImageFetch for the picture of the person with this id.
 */
public class PostFetchImage {
    public int id;
}
