/*
 * Assembles a nested value from a JSON token reader with an explicit stack of container,
 * property-name and value nodes. readValue consumes one token at a time: array starts, object
 * starts and names push nodes, scalars go to addScalar, and container ends go to endValue. Both of
 * these attach a finished value to the container beneath it. Parsing stops once the root is the
 * only node left after a close, or once a top-level scalar is pushed; that node stays on the
 * stack.
 */
package app.parsing;

import app.adapters.DialogColorShowListener;

import app.support.GraphicsUtilsKt;

import com.google.firebase.messaging.m_2;

import io.sentry.Z_2;
import io.sentry.b0_2;
import io.sentry.c0_2;
import io.sentry.d0_2;
import io.sentry.e0_2;
import io.sentry.f0_2;
import io.sentry.g0_2;
import io.sentry.h0_2;

import java.util.ArrayList;

/**
 * Builds maps, lists and values from a stream of JSON tokens.
 */
public final class JsonTreeBuilder {
  public final ArrayList<c0_2> stack;

  /**
   * Both variants start with an empty stack.
   */
  public JsonTreeBuilder(int variant) {
    switch (variant) {
      case 1:
        stack = new ArrayList<>();
        return;
      default:
        stack = new ArrayList<>();
        return;
    }
  }

  public c0_2 peek() {
    if (stack.isEmpty()) {
      return null;
    }
    return (c0_2) GraphicsUtilsKt.getFromEnd(1, stack);
  }

  public void popStack() {
    if (stack.isEmpty()) {
      return;
    }

    stack.remove(stack.size() - 1);
  }

  /**
   * Called after a container closes. With one node left, the root is complete and true is
   * returned; otherwise the finished node is popped and either stored in the object beneath a
   * pending name or appended to the array beneath it. Example for {"a":[1]}: closing the array
   * pops it, pops the name node for a, and puts the array value under a in the object, leaving one
   * node.
   */
  public boolean endValue() {
    if (stack.size() == 1) {
      return true;
    }

    c0_2 completedNode = peek();
    popStack();

    if (peek() instanceof f0_2) {
      f0_2 completedProperty = (f0_2) peek();
      popStack();

      e0_2 objectNode = (e0_2) peek();
      if (completedProperty != null && completedNode != null && objectNode != null) {
        objectNode.a.put(completedProperty.a, completedNode.getValue());
      }
    } else if (peek() instanceof d0_2) {
      d0_2 arrayNode = (d0_2) peek();

      if (completedNode != null && arrayNode != null) {
        arrayNode.a.add(completedNode.getValue());
      }
    }

    return false;
  }

  /**
   * A scalar with nothing on the stack becomes the whole document and ends parsing; otherwise it
   * is put under the pending name, whose node is popped, or appended to the open array.
   */
  public boolean addScalar(b0_2 node) {
    Object value = node.f();
    if (peek() == null && value != null) {
      g0_2 valueNode = new g0_2(value);
      stack.add(valueNode);
      return true;
    }

    if (peek() instanceof f0_2) {
      f0_2 property = (f0_2) peek();
      popStack();
      e0_2 objectNode = (e0_2) peek();
      objectNode.a.put(property.a, value);
    } else if (peek() instanceof d0_2) {
      d0_2 arrayNode = (d0_2) peek();
      arrayNode.a.add(value);
    }

    return false;
  }

  /**
   * Consumes one token per call and recurses until endValue or addScalar reports completion or the
   * end-of-document token arrives.
   */
  public void readValue(h0_2 reader)  {
    io.sentry.vendor.gson.stream.a_2 jsonReader = (io.sentry.vendor.gson.stream.a_2) reader.b;
    boolean finishedParsing = false;
    // Dispatch on the ordinal of the next token kind
    switch (jsonReader.w0().ordinal()) {
      case 0: // begin array
        jsonReader.f();
        stack.add(new d0_2());
        break;
      case 1: // end array
        jsonReader.X();
        finishedParsing = endValue();
        break;
      case 2: // begin object
        reader.m();
        stack.add(new e0_2());
        break;
      case 3: // end object
        reader.s();
        finishedParsing = endValue();
        break;
      case 4: // name
        stack.add(new f0_2(jsonReader.q0()));
        break;
      case 5: // string
        b0_2 textNode = new Z_2(reader, 0);
        finishedParsing = addScalar(textNode);
        break;
      case 6: // number
        b0_2 numberNode = new DialogColorShowListener(18, this, reader);
        finishedParsing = addScalar(numberNode);
        break;
      case 7: // boolean
        b0_2 booleanNode = new Z_2(reader, 1);
        finishedParsing = addScalar(booleanNode);
        break;
      case 8: // null
        jsonReader.s0();
        b0_2 nullNode = new m_2(6);

        finishedParsing = addScalar(nullNode);
        break;
      case 9: // end of document
        finishedParsing = true;
        break;
      default:
        finishedParsing = false;
        break;
    }

    if (!finishedParsing) {
      readValue(reader);
    }
  }
}
