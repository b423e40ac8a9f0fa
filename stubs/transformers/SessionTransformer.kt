// Stand-in for the sessions SDK's merged event encoders (Firebase Sessions, not served): kind 9 encodes a session
// event as its JSON text.
package transformers

import com.google.android.datatransport.Transformer
import sessions.SessionEvent

class SessionTransformer(private val owner: Any?, private val kind: Int) : Transformer<SessionEvent, ByteArray> {
    override fun apply(input: SessionEvent): ByteArray = input.fields.toString().toByteArray(Charsets.UTF_8)
}
