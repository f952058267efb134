/*
 * Stand-in for the IM SDK (not served, and its server can't be had): the content of a message.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
