/*
 * Declares an empty final class with no fields or methods.
 */
package com.amazonaws.services.s3.model.a;

public final class a
{
}
