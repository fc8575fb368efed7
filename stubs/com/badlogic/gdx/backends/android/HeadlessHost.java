// Stand-in for libGDX's Android backend: runs a listener on libGDX's headless backend with a GL20 that draws nothing.
package com.badlogic.gdx.backends.android;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

class HeadlessHost implements ApplicationListener
{
	final ApplicationListener listener;
	final HeadlessApplication app;
	private final int width, height;
	private final float density;
	private Graphics timer;

	HeadlessHost(ApplicationListener listener, DisplayMetrics metrics)
	{
		this.listener = listener;
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
		HeadlessApplicationConfiguration headless = new HeadlessApplicationConfiguration();
		headless.updatesPerSecond = 30;
		app = new HeadlessApplication(this, headless);
	}

	@Override
	public void create()
	{
		timer = Gdx.app.getGraphics();
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, new GlStandIn());
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.graphics = new GraphicsStandIn(gl);
		Gdx.files = new FilesStandIn();
		Gdx.input = new InputStandIn();
		Gdx.audio = new AudioStandIn();
		listener.create();
		listener.resize(width, height);
	}

	@Override
	public void resize(int width, int height)
	{
		listener.resize(width, height);
	}

	@Override
	public void render()
	{
		listener.render();
	}

	@Override
	public void pause()
	{
		listener.pause();
	}

	@Override
	public void resume()
	{
		listener.resume();
	}

	@Override
	public void dispose()
	{
		listener.dispose();
	}

	void post(final int event)
	{
		app.postRunnable(new Runnable()
		{
			public void run()
			{
				if (event == 0)
					listener.pause();
				else
					listener.resume();
			}
		});
	}

	private class GraphicsStandIn extends MockGraphics
	{
		private final GL20 gl;

		GraphicsStandIn(GL20 gl)
		{
			this.gl = gl;
		}

		public GL20 getGL20() { return gl; }
		public int getWidth() { return width; }
		public int getHeight() { return height; }
		public int getBackBufferWidth() { return width; }
		public int getBackBufferHeight() { return height; }
		public float getDensity() { return density; }
		public float getPpiX() { return density * 160; }
		public float getPpiY() { return density * 160; }
		/**
		 * Time and frame id come from the headless loop's own graphics, which the loop advances.
		 * The loop never updates this object's counters.
		 */
		public float getDeltaTime() { return timer.getDeltaTime(); }
		public long getFrameId() { return timer.getFrameId(); }
		public int getFramesPerSecond() { return timer.getFramesPerSecond(); }
	}

	private static class InputStandIn extends MockInput
	{
		private InputProcessor processor;

		public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
		public InputProcessor getInputProcessor() { return processor; }
	}

	private static class AudioStandIn extends MockAudio
	{
		public Music newMusic(FileHandle file)
		{
			return new MockMusic()
			{
				private boolean playing;

				public void play() { playing = true; }
				public void pause() { playing = false; }
				public void stop() { playing = false; }
				public boolean isPlaying() { return playing; }
			};
		}
	}

	private static class FilesStandIn implements Files
	{
		private final HeadlessFiles files = new HeadlessFiles();

		public FileHandle getFileHandle(String path, FileType type)
		{
			return type == FileType.External ? external(path) : files.getFileHandle(path, type);
		}

		public FileHandle classpath(String path) { return files.classpath(path); }
		public FileHandle internal(String path) { return files.internal(path); }
		/**
		 * Resolves against the Robolectric external storage directory given below, not user.home
		 * as HeadlessFiles does, so files land where they would on Android.
		 */
		public FileHandle external(String path) { return new ExternalHandle(path); }
		public FileHandle absolute(String path) { return files.absolute(path); }
		public FileHandle local(String path) { return files.local(path); }
		public String getExternalStoragePath() { return Environment.getExternalStorageDirectory().getAbsolutePath() + "/"; }
		public boolean isExternalStorageAvailable() { return true; }
		public String getLocalStoragePath() { return files.getLocalStoragePath(); }
		public boolean isLocalStorageAvailable() { return true; }
	}

	private static class ExternalHandle extends FileHandle
	{
		ExternalHandle(String path)
		{
			super(path, FileType.External);
		}
	}

	private static class GlStandIn implements InvocationHandler
	{
		private int nextHandle = 1;

		public Object invoke(Object proxy, Method method, Object[] args)
		{
			String name = method.getName();
			Class<?> type = method.getReturnType();
			if (method.getDeclaringClass() == Object.class)
				return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "GL20 stand-in";
			if (args == null)
				args = new Object[0];
			if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer)
			{
				IntBuffer handles = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					handles.put(handles.position() + i, nextHandle++);
			}
			else if (name.startsWith("glGet") && name.endsWith("iv") && args[args.length - 1] instanceof IntBuffer)
			{
				int pname = (Integer) args[args.length - 2];
				IntBuffer params = (IntBuffer) args[args.length - 1];
				// Compile and link status read 1, which counts as success, while attribute counts,
				// uniform counts and glGetIntegerv read 0. A real GL reports actual values.
				boolean none = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS || name.equals("glGetIntegerv");
				params.put(params.position(), none ? 0 : 1);
			}
			if (type == int.class)
			{
				if (name.startsWith("glGen") || name.startsWith("glCreate"))
					return nextHandle++;
				return name.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 0;
			}
			if (type == boolean.class)
				return false;
			if (type == float.class)
				return 0f;
			if (type == String.class)
				return "";
			return null;
		}
	}
}
