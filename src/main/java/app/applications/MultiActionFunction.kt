/*
 * Runs one of twelve small callbacks chosen by the integer selector given at construction, with
 * the captured object cast to what that branch needs, such as a Context, a view model, an
 * activity, a collection or a regex group list. Some branches build a value from the argument
 * (result messages, collection or map text, type projection text, a match group); others forward
 * it as an event or service call and return Unit. Selectors 0 to 10 have their own cases, and
 * every other value falls through to the group lookup at the end. A mismatched captured or
 * argument type fails at the cast.
 */
package app.applications

import app.actions.ActionError
import app.actions.ActionResult
import app.actions.Empty
import app.adapters.CallbackAdapter
import app.listeners.AppLogger
import analytics.IntercomService
import app.invite.AcceptInviteEmpty
import app.invite.AcceptInviteFailed
import app.invite.InviteViewModel
import account.AccountLoader
import app.quarara.lifecycle.PageLoadTask
import app.preferences.AlarmScheduler
import app.profile.editor.ProfileViewModel
import app.profile.editor.PropertyClicked
import app.toggle.ToggleValue
import app.usertype.model.UserTypeOption
import app.usertype.selection.UserTypeListener
import app.usertype.selection.UserTypeSelected
import results.ApartmentResult
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails
import com.TelleTor.TelleTor2.ui.userType.activities.UserTypeActivity
import com.google.firebase.auth.FirebaseAuth
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.imageloader.WallpaperLoader
import kotlin.NoWhenBranchMatchedException

import com.google.firebase.database.FirebaseDatabase
/** One function object for several small callbacks; [selector] picks the one that runs on [captured]. */
class MultiActionFunction(val captured: Any?, val `selector`: Int) : (Any?) -> Any? {
  /**
   * Each branch returns from inside the when, so only selectors without a case reach the code
   * after it.
   */
  public override fun invoke(p1: Any?): Any? {
    val target = captured
    when(this.`selector`) {
      0 -> {
        val arg = p1 as ApartmentResult
        if (arg.success) {
          val payload = arg.data
          return ApartmentResult(true, payload, null)
        }
        val msg0 = arg.error
        // A failure keeps its own error text unless that text is null or empty, in which case it
        // falls back to a string resource read from the captured Context; a success is rebuilt
        // with the same data and no error.
        val finalMsg = if (msg0.isNullOrEmpty()) (target as Context).getString(2131886094) else msg0
        return ApartmentResult(false, null, finalMsg)
      }
      1 -> {
        val arg = p1 as String
        val event = PropertyClicked(arg)
        (target as ProfileViewModel).onEvent(event)
        return Unit
      }
      // The identity check lets a collection that contains itself print a placeholder instead of
      // recursing into its own toString; a null element prints "null".
      2 -> return if (p1 === (target as kotlin.collections.AbstractCollection<*>)) "(this Collection)" else p1.toString()
      3 -> {
        val entry = p1 as Map.Entry<*, *>
        val map = target as kotlin.collections.AbstractMap<*, *>
        val sb = StringBuilder()
        val key = entry.key
        // Key and value are checked separately, so an entry whose value is the map itself renders
        // as, say, "a=(this Map)".
        if (key === map) sb.append("(this Map)") else sb.append(key.toString())
        sb.append('=')
        val value = entry.value
        if (value === map) sb.append("(this Map)") else sb.append(value.toString())
        return sb.toString()
      }
      4 -> {
        val arg = p1 as UserTypeOption
        val activity = target as UserTypeActivity
        // The user is reread from FirebaseAuth on each call; with no one signed in, the activity
        // logs, goes to login, finishes and shows a long toast.
        activity.user = FirebaseAuth.getInstance().getCurrentUser()
        if (activity.user == null) {
          AppLogger.log("getUser: No user is signed in on UserTypeActivity")
          AppLogger.redirectToLogin(activity)
          activity.finish()
          Toast.makeText((activity as Context), activity.getString(2131886985), Toast.LENGTH_LONG).show()
        } else {
          val userType = arg.preferenceValue
          AlarmScheduler.saveUserType((activity as Context), userType)
          IntercomService.updateUser2(UserAttributes.Builder().withCustomAttribute("userType", userType).build())
          // Both paths have already saved the type locally and sent it to Intercom. Only the exact
          // value "tenant" takes the renter profile location with the account email and opens the
          // next screen. Any other value shows a dialog, uses the owner profile location with the
          // type and loads the account through a CallbackAdapter.
          if (userType == "tenant") {
            val renterProfiles = FirebaseDatabase.getInstance().getReference().C("allUsers").C("renterProfiles")
            val profileRef = renterProfiles.C(activity.user!!.uid).C("profile").C("email")
            val currentUser = activity.user!!
            profileRef.F(currentUser.email)
            AppLogger.openNextScreen(activity)
          } else {
            activity.databaseFunctions.showDialog(activity, true, true, "", activity.getString(2131886231), null)
            FirebaseDatabase.getInstance().getReference().C("allUsers/ownerProfiles").C(activity.user!!.uid).C("userType").F(userType)
            AccountLoader.load(activity, CallbackAdapter(activity))
          }
        }
        return Unit
      }
      5 -> {
        val event = UserTypeSelected(p1 as UserTypeOption)
        (target as UserTypeListener).onEvent(event)
        return Unit
      }
      6 -> {
        val value = (p1 as ToggleValue).value()
        (target as (Any?) -> Any?).invoke(value)
        return Unit
      }
      7 -> {
        val result = p1 as ActionResult
        val viewModel = target as InviteViewModel
        if (result == Empty) {
          viewModel.eventSink.tryEmit(AcceptInviteEmpty)
        } else {
          if (result !is ActionError) {
            throw NoWhenBranchMatchedException()
          }
          viewModel.eventSink.tryEmit(AcceptInviteFailed(result.message))
        }
        return Unit
      }
      8 -> {
        val imageView = target as ImageView
        val drawable = p1 as Drawable
        return WallpaperLoader.onLoadSucceeded(imageView, drawable)
      }
      9 -> {
        val holder = p1 as kotlin.reflect.KTypeProjection
        val tk = holder.variance
        // A null kind renders as "*". Otherwise its variance, in declaration order, picks no
        // prefix, "in " or "out ".
        if (tk == null) return "*"
        val keyText = holder.type.toString()
        when(tk.ordinal + 1) {
          1 -> return keyText
          2 -> return "in ".plus(keyText)
          3 -> return "out ".plus(keyText)
          else -> throw NoWhenBranchMatchedException()
        }
      }
      10 -> return (target as PageLoadTask).invoke()
    }
    // Default branch: p1 is a group index. Matcher.start returns -1 for a group that took no part
    // in the match, and null is returned when the group's start is negative.
    val i = p1 as Int
    return (target as MatchGroupCollection)[i]
  }

}
