/*
 * Declares a broad contract of queries, conversions and updates over type-model Symbol, Member,
 * Module, Declaration and ClassDef values and over types. These include flag checks, lookups,
 * conversions into KeyValueStore, TypeParameter and TypeHolder, and register and attach
 * operations. Every member is abstract, with no default bodies, so an implementation must supply
 * all of them. The interface itself defines no shared state and no required call order.
 */
package app.rules;

import constants.ConstantRef;

import origin.Origin;

import typemodel.ClassDef;
import typemodel.Declaration;
import typemodel.Member;
import typemodel.Module;
import typemodel.Symbol;

import types.KeyValueStore;
import types.Scope;
import types.Type;
import types.TypeBuilder;
import types.TypeDescriptor;
import types.TypeHolder;
import types.TypeParameter;

import java.util.ArrayList;
import java.util.Collection;

public interface Repository {

    void clear(Symbol module);

    void reset(Symbol module);

    boolean isFinal(Symbol module);

    boolean isInternal(Member field);

    boolean isLocal(Member field);

    boolean isEnabled(Module property);

    Member memberOf(Module property);

    void attach(Symbol module, Member field);

    int getModifiers(Declaration field);

    Declaration declarationOf(Symbol module);

    boolean isStatic(Member field);

    int depth(Member field);

    boolean matches(ConstantRef type, Member field);

    int sizeOf(Type type);

    boolean isDeferred(Member method);

    boolean isSealed(Member field);

    boolean isVisible(Member member);

    boolean hasStore(Module type);

    boolean contains(KeyValueStore bounds);

    TypeParameter resolveParameter(Module source);

    int indexOf(ConstantRef element);

    Type getTypeArgument(Declaration dimension, int parameterCount);

    boolean isAbstract(Symbol module);

    boolean isGeneric(Symbol module);

    Symbol primary(Module parameter);

    void register(Module type);

    /**
     * Returns a raw Collection, so elements arrive as Object and callers cast them themselves.
     */
    Collection getAnnotations(Symbol type);

    KeyValueStore getBounds(ClassDef clazz);

    ClassDef findClass(Symbol module);

    Type fromOrigin(Origin type);

    /**
     * Takes a raw ArrayList, so the compiler does not check the element type that callers pass in.
     */
    KeyValueStore fromList(ArrayList typeParameters);

    boolean isRaw(Type type);

    Resolution resolve(ClassDef type);

    TypeBuilder builder(Symbol type);

    boolean isEmpty(Symbol builder);

    Module copyOf(Module type);

    KeyValueStore merge(Symbol left, Symbol right);

    TypeParameter resolveHolder(TypeHolder type);

    TypeHolder wrap(Module type1);

    boolean isOpen(Symbol module);

    boolean isNullable(ClassDef type);

    boolean hasClass(ClassDef receiver);

    TypeDescriptor describe(Module variant);

    TypeParameter paramOf(Symbol symbol);

    Type typeAt(Symbol variant, int size);

    TypeParameter asParameter(TypeHolder holder);

    ConstantRef getConstant(Member field, int index);

    Scope scopeOf(Symbol module);

    boolean isSame(Symbol scope, Symbol first);

    TypeParameter parameterWith(Symbol owner, boolean flag);

    TypeParameter toParameter(TypeBuilder b);

    boolean overrides(Member existing, Member field);

    /**
     * Also returns a raw Collection, so there is no compile-time element type.
     */
    Collection overloadsOf(Member symbol);

    Type typeOf(Module input, int count);

    int countOf(Module input);

    KeyValueStore toStore(Type base);

    KeyValueStore getStore(Module input);

    int argumentCount(ClassDef clazz);

    boolean isResolved(Symbol symbol);

    boolean isMutable(Member field);

    Symbol secondary(Module parameter);

}
