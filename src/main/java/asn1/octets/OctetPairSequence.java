/*
 * An ASN.1 structure made of a version integer followed by two octet strings. One constructor
 * takes two byte arrays; the other parses a SequenceValue and rejects any version other than 0.
 * toPrimitive writes the same three elements back out in the same order.
 */
package asn1.octets;

import asn1.EncodableObject;
import asn1.EncodableVector;
import asn1.EncodedOctetString;
import asn1.EncodedSequence;
import asn1.IntegerValue;
import asn1.OctetStringValue;
import asn1.PrimitiveValue;
import asn1.SequenceValue;

import util.ByteArrays;

public final class OctetPairSequence extends EncodableObject
{
    public final byte[] first;
    public final byte[] second;
    
    public OctetPairSequence(final byte[] first, final byte[] second) {
        this.first = ByteArrays.clone(first);
        this.second = ByteArrays.clone(second);
    }
    
    public OctetPairSequence(final SequenceValue sequence) {
        // Element 0 must be the integer 0, otherwise IllegalArgumentException is thrown before
        // either octet string is read.
        if (!IntegerValue.from(sequence.elementAt(0)).hasValue(0)) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        this.first = ByteArrays.clone(OctetStringValue.from(sequence.elementAt(1)).octets);
        this.second = ByteArrays.clone(OctetStringValue.from(sequence.elementAt(2)).octets);
    }
    
    @Override
    public final PrimitiveValue toPrimitive() {
        // Encoded as: version 0, first octets, second octets.
        final EncodableVector vector = new EncodableVector();
        vector.add(new IntegerValue(0L));
        vector.add(new EncodedOctetString(this.first));
        vector.add(new EncodedOctetString(this.second));
        final EncodedSequence encoded = new EncodedSequence(vector);
        encoded.cachedLength = -1;
        return encoded;
    }
}
