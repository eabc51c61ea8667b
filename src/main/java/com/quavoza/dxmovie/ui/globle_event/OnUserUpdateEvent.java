/*
 * Empty marker class with no fields, so only its type can carry meaning.
 */
package com.quavoza.dxmovie.ui.globle_event;

public class OnUserUpdateEvent {
}
