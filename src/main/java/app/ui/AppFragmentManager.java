/*
 * Subclasses the androidx FragmentManager without adding or overriding anything.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

public class AppFragmentManager extends FragmentManager
{

}
