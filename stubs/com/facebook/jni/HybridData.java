// Stand-in for fbjni's HybridData, which holds a native peer; nothing native exists here.
package com.facebook.jni;

public class HybridData {
}
