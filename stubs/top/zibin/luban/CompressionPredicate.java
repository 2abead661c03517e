// Replacement for Luban's CompressionPredicate: decides per path whether a file is compressed
// (false = the file is returned as it is).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
