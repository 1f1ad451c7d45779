package com.norvonex.android.Common.library;

public final class R
{
    private R()
    {
        // Empty.
    }
}
