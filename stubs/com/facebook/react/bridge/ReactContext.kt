// Stand-in for React Native's bridge contexts: plain wrappers of the application's context.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base)

class ReactApplicationContext(context: Context) : ReactContext(context.applicationContext)
