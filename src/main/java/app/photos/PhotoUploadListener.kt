package app.photos

import android.app.Activity

/** Holds the screen whose photo is being uploaded, for the steps that run when the upload ends. */
class PhotoUploadListener(@JvmField val activity: Activity)
