/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nordetix.tattoomaster.fragments;

class FragmentPlaceholder
{
}
