/*
 * Single-method interface that maps one wm1 value to another wm1 value.
 */
package unnamed

interface Transformer {
    
    
    fun transform(input: wm1): wm1
}
