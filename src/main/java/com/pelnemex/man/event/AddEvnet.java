/*
 * An empty type with no fields or methods, so only its class carries meaning.
 */
package com.pelnemex.man.event;

public class AddEvnet {
}
