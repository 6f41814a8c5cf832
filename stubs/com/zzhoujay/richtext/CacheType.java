/*
 * Stand-in for RichText (com.zzhoujay.richtext), which no registry here serves. Own code
 * written from the app's callers.
 * Whether loaded images are kept in memory (all) or loaded again each time (none).
 */
package com.zzhoujay.richtext;

public enum CacheType {
    none,
    all
}
