/*
 * Abstract AppCompatActivity subclass that adds no members of its own.
 */
package spay.sdk.ui;

public abstract class BaseAppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
