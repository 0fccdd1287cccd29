/*
 * Marker subclass of SimpleFactoryClass with no members of its own.
 */
package cz.valtabex;

public class GooglePrint extends SimpleFactoryClass {
}
