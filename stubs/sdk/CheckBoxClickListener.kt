// Stand-in for the analytics SDK's merged bucket callbacks (not served): kind 23 counts a sent bucket's events,
// kind 24 keeps a bucket that failed so it can be sent again.
package sdk

import org.json.JSONObject

class CheckBoxClickListener(private val kind: Int) : (List<JSONObject>) -> Unit {
    override fun invoke(bucket: List<JSONObject>) {
        when (kind) {
            23 -> synchronized(sent) { sentCount += bucket.size }
            else -> synchronized(failed) { failed.add(bucket) }
        }
    }

    companion object {
        private val sent = Any()
        @JvmField var sentCount = 0
        @JvmField val failed = ArrayList<List<JSONObject>>()
    }
}
