// Stand-in for the session-replay SDK's generated SessionRecordingV1 protobuf messages (not served): plain messages holding the fields the app sets, built through builders.
package com.solraren.proto.norlavo.v1

import app.norlavo.proto.ViewType
import com.google.protobuf.ByteString

/**
 * Unlike generated protobuf messages, these classes do not override equals, so two messages with
 * the same fields are not equal, and toString prints the field map instead of protobuf text
 * format.
 */
class SessionRecordingV1 {
    /** One recorded event; its fields are kept by name. */
    class Event(@JvmField val fields: Map<String, Any?>) {
        override fun toString(): String = "Event$fields"
    }

    /** A captured view with its style and children. */
    class View private constructor(@JvmField val fields: Map<String, Any?>, @JvmField val children: List<View>) {
        override fun toString(): String = "View(fields=$fields, children=$children)"

        class Builder {
            private val fields = LinkedHashMap<String, Any?>()
            private val children = ArrayList<View>()
            fun setId(value: String) = apply { fields["id"] = value }
            fun setStyle(value: ViewStyle) = apply { fields["style"] = value }
            /**
             * A null value is stored as given here, while a generated protobuf setter throws
             * NullPointerException on null.
             */
            fun setFormat(value: ViewType?) = apply { fields["format"] = value }
            fun setGraphMetadata(value: GraphMetadata) = apply { fields["graph_metadata"] = value }
            fun addChildren(value: View) = apply { children.add(value) }
            fun build(): View = View(LinkedHashMap(fields), ArrayList(children))
        }

        companion object {
            @JvmStatic fun newBuilder(): Builder = Builder()
        }
    }

    /** A view's geometry and looks. */
    class ViewStyle private constructor(@JvmField val fields: Map<String, Any?>) {
        override fun toString(): String = "ViewStyle$fields"

        class Builder {
            private val fields = LinkedHashMap<String, Any?>()
            fun setWidth(value: Int) = apply { fields["width"] = value }
            fun setHeight(value: Int) = apply { fields["height"] = value }
            fun setPositionX(value: Int) = apply { fields["position_x"] = value }
            fun setPositionY(value: Int) = apply { fields["position_y"] = value }
            fun setBitmapId(value: String) = apply { fields["bitmap_id"] = value }
            fun setBitmap(value: ByteString) = apply { fields["bitmap"] = value }
            fun setBackgroundColor(value: String) = apply { fields["background_color"] = value }
            fun setAlpha(value: Float) = apply { fields["alpha"] = value }
            fun setVisibility(value: Boolean) = apply { fields["visibility"] = value }
            fun setZIndex(value: Float) = apply { fields["z_index"] = value }
            fun build(): ViewStyle = ViewStyle(LinkedHashMap(fields))
        }

        companion object {
            @JvmStatic fun newBuilder(): Builder = Builder()
        }
    }

    /** A graph view's id and value. */
    class GraphMetadata private constructor(@JvmField val graphId: String, @JvmField val graphValue: String) {
        override fun toString(): String = "GraphMetadata(graphId=$graphId, graphValue=$graphValue)"

        class Builder {
            private var graphId = ""
            private var graphValue = ""
            fun setGraphId(value: String) = apply { graphId = value }
            fun setGraphValue(value: String) = apply { graphValue = value }
            fun build(): GraphMetadata = GraphMetadata(graphId, graphValue)
        }

        companion object {
            @JvmStatic fun newBuilder(): Builder = Builder()
        }
    }
}
