/*
 * Static table of adapter objects, all built once when the class loads. Most entries bind a Java
 * class to a CartAction chosen by an integer selector, and some of those actions are wrapped in a
 * WrappedAdapter with mode 2. EntryView entries pair a primitive type with its boxed class. A few
 * CartActions stand alone with no type attached.
 */
package app.typeadapter;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import adapters.CartAction;
import adapters.TreeNode;
import adapters.WrappedAdapter;
import factories.IndexedFactory;

public abstract class DiscountTypeMapping {

    public static final ClassAdapterFactory CREATE_CALLBACK = 
    new ClassAdapterFactory(Class.class, new WrappedAdapter(new CartAction(13), 2), 0);
    
    public static final ClassAdapterFactory BIT_SET = new ClassAdapterFactory(BitSet.class, new WrappedAdapter(new CartAction(22), 2), 0);
    
    /**
     * Declared above BOOLEAN because a static initializer may not name a later field by its simple
     * name.
     */
    private static final CartAction BOOLEAN_ADAPTER = new CartAction(23);
    
    /**
     * This action, like LONG, FLOAT and DOUBLE, is not bound to any type here.
     */
    public static final CartAction ALTERNATE_BOOLEAN = new CartAction(24);
    
    /**
     * One adapter serves both boolean and Boolean.
     */
    public static final EntryView BOOLEAN = new EntryView(Boolean.TYPE, Boolean.class, BOOLEAN_ADAPTER);
    
    public static final EntryView BYTE = new EntryView(Byte.TYPE, Byte.class, new CartAction(25));
    
    public static final EntryView SHORT = new EntryView(Short.TYPE, Short.class, new CartAction(26));
    
    public static final EntryView INTEGER = new EntryView(Integer.TYPE, Integer.class, new CartAction(27));
    
    public static final ClassAdapterFactory ATOMIC = new ClassAdapterFactory(AtomicInteger.class, new WrappedAdapter(new CartAction(28), 2), 0);
    
    public static final ClassAdapterFactory ATOMIC_BOOLEAN = new ClassAdapterFactory(AtomicBoolean.class, new WrappedAdapter(new CartAction(29), 2), 0);
    
    public static final ClassAdapterFactory ATOMIC_INTEGER = new ClassAdapterFactory(AtomicIntegerArray.class, new WrappedAdapter(new CartAction(3), 2), 0);
    
    public static final CartAction LONG = new CartAction(4);
    
    public static final EntryView CHARACTER = new EntryView(Character.TYPE, Character.class, new CartAction(7));
    
    /**
     * The same ordering rule applies: this field must stay above STRING.
     */
    private static final CartAction STRING_ADAPTER = new CartAction(8);
    
    public static final CartAction FLOAT = new CartAction(9);
    
    public static final CartAction DOUBLE = new CartAction(10);
    
    public static final ClassAdapterFactory STRING = new ClassAdapterFactory(String.class, STRING_ADAPTER, 0);
    
    public static final ClassAdapterFactory STRING_BUILDER = new ClassAdapterFactory(StringBuilder.class, new CartAction(11), 0);
    
    public static final ClassAdapterFactory STRING_BUFFER = new ClassAdapterFactory(StringBuffer.class, new CartAction(12), 0);
    
    /**
     * URL.class is a class literal, so it names java.net.URL even though this field is also called
     * URL. The same holds for URI and UUID below.
     */
    public static final ClassAdapterFactory URL = new ClassAdapterFactory(URL.class, new CartAction(14), 0);
    
    public static final ClassAdapterFactory URI = new ClassAdapterFactory(URI.class, new CartAction(15), 0);
    
    /**
     * Passes 1 as the last argument where most entries pass 0; MONITOR_EXIT is the only other
     * entry that passes 1.
     */
    public static final ClassAdapterFactory INET_ADDRESS = new ClassAdapterFactory(InetAddress.class, new CartAction(16), 1);
    
    public static final ClassAdapterFactory UUID = new ClassAdapterFactory(UUID.class, new CartAction(17), 0);
    
    public static final ClassAdapterFactory CURRENCY = new ClassAdapterFactory(Currency.class, new WrappedAdapter(new CartAction(18), 2), 0);
    
    /**
     * The only ModeAdapterFactory. Unlike ClassAdapterFactory it gets no class, only the action
     * and 2.
     */
    public static final ModeAdapterFactory CALENDAR = new ModeAdapterFactory(new CartAction(19), 2);
    
    public static final ClassAdapterFactory LOCALE = new ClassAdapterFactory(Locale.class, new CartAction(20), 0);
    
    public static final ClassAdapterFactory MONITOR_EXIT = new ClassAdapterFactory(TreeNode.class, new CartAction(21), 1);
    
    /**
     * Built from the index 5 alone, with no adapter or class.
     */
    public static final IndexedFactory ENUM_MANAGER = new IndexedFactory(5);

}
