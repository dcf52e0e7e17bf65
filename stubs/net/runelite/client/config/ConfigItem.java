// Stands in for the game client: one setting, whose default is the method's body.
package net.runelite.client.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigItem {
	String keyName();

	String name();

	String description() default "";
}
