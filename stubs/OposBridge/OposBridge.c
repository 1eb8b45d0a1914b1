/*
 * OposBridge.c -- stand-in for the native library "OposBridge"
 * (OposBridge.dll of the original Windows installation, which is not part of
 * this repository and cannot run on Linux).
 *
 * It is loaded by jp.ne.calsario.kposrcp.device.opos.OposController
 * (System.loadLibrary("OposBridge"), i.e. libOposBridge.so on Linux) and
 * implements
 *     public static native String OposCall(String request, boolean wait);
 *
 * request is what OposController.execute builds: every argument followed by
 * one space, e.g. "/opt/kpos/OposCommander/OposCommander P 0100012 ".
 * The first token is the commander (preference OPOS_COMMANDER), the rest are
 * its arguments.  As a bridge does, this library splits the request on
 * whitespace and starts the commander with posix_spawnp():
 *   - wait == false (every caller): returns at once with "OK <pid>"; a
 *     detached thread reaps the child (waitpid on that pid only), so no
 *     zombies pile up and java.lang.Process is not disturbed;
 *   - wait == true: waits for the commander and returns "EXIT <status>";
 *   - the commander cannot be started: returns "ERROR <reason>".
 * The Java side only logs the returned string.
 * Limits: arguments cannot contain whitespace (the request format does not
 * allow it); the request is taken as JNI modified UTF-8.
 *
 * Build:
 *   gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       -o libOposBridge.so OposBridge.c -pthread
 */
#include <jni.h>

#include <errno.h>
#include <pthread.h>
#include <signal.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>

extern char **environ;

#define MAX_ARGS 32
#define SEPARATORS " \t\r\n"

/* Reaps one child started without waiting. */
static void *reap(void *arg)
{
	pid_t pid = (pid_t)(long)arg;

	while (waitpid(pid, NULL, 0) < 0 && errno == EINTR)
		;
	return NULL;
}

/* Starts argv[0] with a clean signal mask and default signal handling. */
static int spawn(pid_t *pid, char **argv)
{
	posix_spawnattr_t attr;
	sigset_t set;
	int rc;

	posix_spawnattr_init(&attr);
	sigemptyset(&set);
	posix_spawnattr_setsigmask(&attr, &set);
	sigaddset(&set, SIGPIPE);
	sigaddset(&set, SIGCHLD);
	posix_spawnattr_setsigdefault(&attr, &set);
	posix_spawnattr_setflags(&attr, POSIX_SPAWN_SETSIGMASK | POSIX_SPAWN_SETSIGDEF);
	rc = posix_spawnp(pid, argv[0], NULL, &attr, argv, environ);
	posix_spawnattr_destroy(&attr);
	return rc;
}

JNIEXPORT jstring JNICALL
Java_jp_ne_calsario_kposrcp_device_opos_OposController_OposCall(
		JNIEnv *env, jclass clazz, jstring request, jboolean wait)
{
	char status[512];
	char *argv[MAX_ARGS + 1];
	const char *utf;
	char *buf, *tok, *save = NULL;
	int argc = 0, rc, st;
	pid_t pid;
	pthread_t thread;

	(void)clazz;
	if (request == NULL)
		return (*env)->NewStringUTF(env, "ERROR request is null");
	utf = (*env)->GetStringUTFChars(env, request, NULL);
	if (utf == NULL)
		return NULL; /* OutOfMemoryError is pending */
	buf = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, request, utf);
	if (buf == NULL)
		return (*env)->NewStringUTF(env, "ERROR out of memory");

	for (tok = strtok_r(buf, SEPARATORS, &save); tok != NULL;
			tok = strtok_r(NULL, SEPARATORS, &save)) {
		if (argc == MAX_ARGS) {
			free(buf);
			return (*env)->NewStringUTF(env, "ERROR too many arguments");
		}
		argv[argc++] = tok;
	}
	argv[argc] = NULL;
	if (argc == 0) {
		free(buf);
		return (*env)->NewStringUTF(env, "ERROR empty request");
	}

	rc = spawn(&pid, argv);
	if (rc != 0) {
		snprintf(status, sizeof status, "ERROR %s: %s", argv[0], strerror(rc));
	} else if (wait) {
		while ((rc = waitpid(pid, &st, 0)) < 0 && errno == EINTR)
			;
		if (rc < 0)
			snprintf(status, sizeof status, "ERROR waitpid: %s", strerror(errno));
		else if (WIFEXITED(st))
			snprintf(status, sizeof status, "EXIT %d", WEXITSTATUS(st));
		else
			snprintf(status, sizeof status, "SIGNAL %d", WTERMSIG(st));
	} else {
		if (pthread_create(&thread, NULL, reap, (void *)(long)pid) == 0) {
			pthread_detach(thread);
			snprintf(status, sizeof status, "OK %ld", (long)pid);
		} else {
			snprintf(status, sizeof status, "OK %ld (not reaped)", (long)pid);
		}
	}
	free(buf);
	return (*env)->NewStringUTF(env, status);
}
