// Stands in for Datadog session replay's privacy levels (dd-sdk-android-session-replay is not served).
package com.datadog.android.sessionreplay

enum class ImagePrivacy { MASK_NONE }

enum class TouchPrivacy { SHOW }

enum class TextAndInputPrivacy { MASK_SENSITIVE_INPUTS, MASK_ALL_INPUTS, MASK_ALL }
