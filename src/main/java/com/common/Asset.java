package com.common;

/**
 * Declares no fields or methods of its own.
 */
public class Asset {
}
