/*
 * Holds one node of a serializable view tree and turns it into a JSONObject. The node has an id,
 * an optional heatmap id, metadata, style, format and children. toJson writes the node's own
 * fields, then serializes each child by calling toJson on it. The copy constructor assigns the
 * other instance's fields by reference, so both instances share the same JSONObject and children
 * objects.
 */
package app.replay3

import logging2.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonView {
    var id: String = ""
    var heatmapId: String? = null
    /**
     * The default holds an empty class_name, an empty fullpath and child_order 0. If building it
     * throws JSONException, the error is logged and an empty object is used instead.
     */
    var metadata: JSONObject = run {
        val logger = Logger("JsonMetadataView")
        try {
            JSONObject().apply {
                put("class_name", "")
                put("fullpath", "")
                put("child_order", 0)
            }
        } catch (e: JSONException) {
            NorlaVoUtils.logError(logger, "Failed to build metadata object", e)
            JSONObject()
        }
    }
    /**
     * Declared as Any?, but toJson casts it to an Iterable whose elements must be JsonView. Any
     * other type throws ClassCastException during serialization.
     */
    var children: Any? = null
    var webViewChildren: JSONObject? = null
    var webViewId: String? = null
    var style: JSONObject = StyleBuilder().toJson()
    var format: Int = 1
    var childOrder: Int = 1

    constructor()
    constructor(other: app.replay3.JsonView) : this() {
        this.id = other.id
        this.heatmapId = other.heatmapId
        this.metadata = other.metadata
        this.children = other.children
        this.webViewChildren = other.webViewChildren
        this.style = other.style
        this.format = other.format
        this.childOrder = other.childOrder
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("id", this.id)


        val heatmapId = this.heatmapId
        // When heatmapId is null, the heatmap_id key is left out entirely rather than written as
        // null.
        if (heatmapId != null) {
            json.put("heatmap_id", heatmapId)
        }
        json.put("style", style)
        json.put("format", this.format)
        json.put("metadata", this.metadata)
        val children: Any? = this.children
        if (children != null) {
            val jsonArray = JSONArray()


            // Each child is serialized through its own toJson, so a nested tree comes out as
            // nested children arrays at every level.
            val list: List<JSONObject> =
                (children as Iterable<*>).map { (it as JsonView).toJson() }


            for (jsonObj in list) {
                jsonArray.put(jsonObj)
            }


            json.put("children", jsonArray)
        }


        // Web view children are written under the same key and replace the regular children.
        val webViewChildren = this.webViewChildren
        if (webViewChildren != null) {
            json.put("children", webViewChildren)
        }


        return json
    }

    override fun toString(): String = "JsonView{id=\\'${this.id}\\', heatmapId=${this.heatmapId}, metadata=${this.metadata}, children=${this.children}, webViewChildren=${this.webViewChildren}, externalChildren=null, style=${this.style}, format=${this.format}}"
}
