package com.dranemex.newtiku;

import androidx.core.content.FileProvider;

/**
 * Bugly 使用的FileProvider
 */
public class BuglyFileProvider extends FileProvider {
}
