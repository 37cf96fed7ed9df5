/*
 * Copies a collection into an array while trusting its size only as a first guess, because the
 * iterator may yield more or fewer elements. collectionToArray always builds a new Object array.
 * collectionToTypedArray reuses the caller's array when it is large enough and follows the
 * toArray(T[]) convention of a null after the last element. Both grow the array by half when it
 * runs out and trim it when the iterator ends early.
 */
package app.collections

import java.util.Arrays
import java.lang.reflect.Array as JavaArray

/**
 * One shared empty result, returned whenever the size is 0 or the iterator yields nothing.
 */
public val EMPTY_ARRAY: Array<Any?> = arrayOf<Any?>()

public fun collectionToArray(collection: Collection<*>): Array<Any?> {
   val size: Int = collection.size
   if (size != 0) {
      val iterator = collection.iterator()
      if (iterator.hasNext()) {
         var result: Array<Any?> = arrayOfNulls<Any>(size)
         var i = 0
         while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
               if (!iterator.hasNext()) {
                  return result
               }
               // more elements than expected: grow by half, capped just below Int.MAX_VALUE
               var newSize = (count * 3 + 1) ushr 1
               // For very large counts, count*3+1 wraps around and the shifted value may not
               // exceed count, so the size is capped instead.
               if (newSize <= count) {
                  if (count >= 2147483645) {
                     throw OutOfMemoryError()
                  }
                  newSize = 2147483645
               }
               result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
               // fewer elements than expected: trim to the real count
               result = Arrays.copyOf(result, count)
               return result
            }
            i = count
         }
      }
   }
   return EMPTY_ARRAY
}

public fun collectionToTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
   val size: Int = collection.size
   var i = 0
   if (size == 0) {
      // For an empty collection a null goes into the first slot, marking the end of the data.
      if (array.size > 0) {
         array[0] = null
      }
   } else {
      val iterator = collection.iterator()
      if (iterator.hasNext()) {
         var result: Array<Any?>
         if (size <= array.size) {
            result = array
         } else {
            // Created by reflection so the result keeps the runtime component type of the caller's
            // array, so a String array stays a String array.
            result = JavaArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
         }
         while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
               if (!iterator.hasNext()) {
                  return result
               }
               // more elements than expected: grow by half, capped just below Int.MAX_VALUE
               var newSize = (count * 3 + 1) ushr 1
               if (newSize <= count) {
                  if (count >= 2147483645) {
                     throw OutOfMemoryError()
                  }
                  newSize = 2147483645
               }
               result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
               // Only true when the caller's array was reused and never grown.
               if (result === array) {
                  // the caller's array was large enough: mark the end with null
                  array[count] = null
                  return array
               }
               return Arrays.copyOf(result, count)
            }
            i = count
         }
      }
      // Reached when size was non-zero but the iterator yielded nothing.
      if (array.size > 0) {
         array[0] = null
      }
   }
   return array
}
