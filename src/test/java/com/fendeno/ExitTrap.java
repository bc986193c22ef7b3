package com.fendeno;

import java.security.Permission;

/** Runs code that may call System.exit, which would end the test JVM, and tells whether it did. */
class ExitTrap {
	@SuppressWarnings("removal")
	static String run(Runnable code) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			code.run();
			return null;
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(before);
		}
	}
}
