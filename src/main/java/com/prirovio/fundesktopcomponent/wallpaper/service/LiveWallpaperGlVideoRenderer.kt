package com.prirovio.fundesktopcomponent.wallpaper.service

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.view.Surface
import com.prirovio.fundesktopcomponent.util.L
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * 壁纸视频 GL 渲染器：MediaPlayer 解码到 [inputSurface]（OES 纹理），每来一帧按居中裁剪画到壁纸 Surface 上。
 *
 * 所有调用都在构造时传入的 Handler 所在线程（主线程）执行，EGL 上下文也只在该线程 make current。
 * 初始化失败（无 EGL 等）时 [ensureInitialized] 返回 false，由控制器回退为直写。
 */
internal class LiveWallpaperGlVideoRenderer(private val handler: Handler) {

    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglConfig: EGLConfig? = null
    /** 未绑定输出时用来 make current 的 1x1 pbuffer */
    private var pbufferSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var windowSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = 0
    private var program = 0
    private var aPositionLoc = 0
    private var aTexCoordLoc = 0
    private var uTexMatrixLoc = 0
    private var uCropLoc = 0

    private var initialized = false
    private var released = false
    private var onOutputLost: (() -> Unit)? = null

    private var surfaceWidth = 0
    private var surfaceHeight = 0
    private var videoWidth = 0
    private var videoHeight = 0
    /** 居中裁剪：纹理坐标的缩放 (sx, sy) 与偏移 (ox, oy) */
    private val crop = floatArrayOf(1f, 1f, 0f, 0f)
    private val texMatrix = FloatArray(16)

    var inputSurface: Surface? = null
        private set

    private val vertexBuffer: FloatBuffer = floatBuffer(
        floatArrayOf(
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
        )
    )
    private val texCoordBuffer: FloatBuffer = floatBuffer(
        floatArrayOf(
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
        )
    )

    fun ensureInitialized(): Boolean {
        if (released) return false
        if (initialized) return true
        return try {
            initEgl()
            initGl()
            val texture = SurfaceTexture(textureId)
            texture.setOnFrameAvailableListener({ drawFrame() }, handler)
            surfaceTexture = texture
            inputSurface = Surface(texture)
            initialized = true
            true
        } catch (t: Throwable) {
            // 没有 EGL（或驱动异常）时返回 false，由调用方释放并回退
            L.e("LiveWallpaperGlVideoRenderer: init failed, ${t.message}")
            false
        }
    }

    fun bindOutput(surface: Surface, width: Int, height: Int): Boolean {
        if (!initialized || !surface.isValid || width <= 0 || height <= 0) return false
        return try {
            unbindOutput()
            val attrs = intArrayOf(EGL14.EGL_NONE)
            val created = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, attrs, 0)
            if (created == null || created == EGL14.EGL_NO_SURFACE) {
                L.e("LiveWallpaperGlVideoRenderer: eglCreateWindowSurface failed 0x${Integer.toHexString(EGL14.eglGetError())}")
                return false
            }
            windowSurface = created
            updateSurfaceSize(width, height)
            true
        } catch (t: Throwable) {
            L.e("LiveWallpaperGlVideoRenderer: bind output failed, ${t.message}")
            windowSurface = EGL14.EGL_NO_SURFACE
            false
        }
    }

    fun unbindOutput() {
        if (windowSurface == EGL14.EGL_NO_SURFACE) return
        runCatching {
            EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext)
            EGL14.eglDestroySurface(eglDisplay, windowSurface)
        }
        windowSurface = EGL14.EGL_NO_SURFACE
    }

    fun isOutputBound(): Boolean = windowSurface != EGL14.EGL_NO_SURFACE

    fun updateSurfaceSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        surfaceWidth = width
        surfaceHeight = height
        updateCrop()
    }

    fun updateVideoSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) return
        videoWidth = width
        videoHeight = height
        updateCrop()
    }

    fun setOnOutputLost(callback: () -> Unit) {
        onOutputLost = callback
    }

    fun release() {
        if (released) return
        released = true
        onOutputLost = null
        runCatching { surfaceTexture?.setOnFrameAvailableListener(null) }
        unbindOutput()
        runCatching { inputSurface?.release() }
        runCatching { surfaceTexture?.release() }
        inputSurface = null
        surfaceTexture = null
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            runCatching {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                if (program != 0) GLES20.glDeleteProgram(program)
                if (pbufferSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, pbufferSurface)
                if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, eglContext)
                EGL14.eglReleaseThread()
                EGL14.eglTerminate(eglDisplay)
            }
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        pbufferSurface = EGL14.EGL_NO_SURFACE
        initialized = false
    }

    /** 视频比 Surface 更宽时裁掉左右，更高时裁掉上下，画面铺满且不变形 */
    private fun updateCrop() {
        if (surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            crop[0] = 1f; crop[1] = 1f; crop[2] = 0f; crop[3] = 0f
            return
        }
        val scale = maxOf(surfaceWidth.toFloat() / videoWidth, surfaceHeight.toFloat() / videoHeight)
        val sx = (surfaceWidth / scale) / videoWidth
        val sy = (surfaceHeight / scale) / videoHeight
        crop[0] = sx
        crop[1] = sy
        crop[2] = (1f - sx) / 2f
        crop[3] = (1f - sy) / 2f
    }

    private fun drawFrame() {
        val texture = surfaceTexture ?: return
        if (!initialized) return
        try {
            val target = if (windowSurface != EGL14.EGL_NO_SURFACE) windowSurface else pbufferSurface
            if (!EGL14.eglMakeCurrent(eglDisplay, target, target, eglContext)) {
                handleOutputLost("eglMakeCurrent")
                return
            }
            // 未绑定输出时也要取走这一帧，否则解码端会被阻塞
            texture.updateTexImage()
            if (windowSurface == EGL14.EGL_NO_SURFACE) return
            texture.getTransformMatrix(texMatrix)
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glUseProgram(program)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GLES20.glUniformMatrix4fv(uTexMatrixLoc, 1, false, texMatrix, 0)
            GLES20.glUniform4f(uCropLoc, crop[0], crop[1], crop[2], crop[3])
            GLES20.glEnableVertexAttribArray(aPositionLoc)
            GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)
            GLES20.glEnableVertexAttribArray(aTexCoordLoc)
            GLES20.glVertexAttribPointer(aTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glDisableVertexAttribArray(aPositionLoc)
            GLES20.glDisableVertexAttribArray(aTexCoordLoc)
            if (!EGL14.eglSwapBuffers(eglDisplay, windowSurface)) {
                handleOutputLost("eglSwapBuffers")
            }
        } catch (t: Throwable) {
            L.e("LiveWallpaperGlVideoRenderer: draw failed, ${t.message}")
            handleOutputLost("draw")
        }
    }

    private fun handleOutputLost(step: String) {
        L.e("LiveWallpaperGlVideoRenderer: $step failed 0x${Integer.toHexString(EGL14.eglGetError())}")
        unbindOutput()
        onOutputLost?.invoke()
    }

    private fun initEgl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        check(eglDisplay != EGL14.EGL_NO_DISPLAY) { "no EGL display" }
        val version = IntArray(2)
        check(EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) { "eglInitialize failed" }
        val configAttrs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        check(EGL14.eglChooseConfig(eglDisplay, configAttrs, 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] > 0) {
            "eglChooseConfig failed"
        }
        eglConfig = configs[0]
        val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttrs, 0)
        check(eglContext != EGL14.EGL_NO_CONTEXT) { "eglCreateContext failed" }
        val pbufferAttrs = intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE)
        pbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, pbufferAttrs, 0)
        check(pbufferSurface != EGL14.EGL_NO_SURFACE) { "eglCreatePbufferSurface failed" }
        check(EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext)) { "eglMakeCurrent failed" }
    }

    private fun initGl() {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        program = buildProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        aPositionLoc = GLES20.glGetAttribLocation(program, "aPosition")
        aTexCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord")
        uTexMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix")
        uCropLoc = GLES20.glGetUniformLocation(program, "uCrop")
    }

    private fun buildProgram(vertexSource: String, fragmentSource: String): Int {
        val vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        val prog = GLES20.glCreateProgram()
        GLES20.glAttachShader(prog, vertex)
        GLES20.glAttachShader(prog, fragment)
        GLES20.glLinkProgram(prog)
        val status = IntArray(1)
        GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, status, 0)
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        check(status[0] == GLES20.GL_TRUE) { "link failed: ${GLES20.glGetProgramInfoLog(prog)}" }
        return prog
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        check(status[0] == GLES20.GL_TRUE) { "compile failed: ${GLES20.glGetShaderInfoLog(shader)}" }
        return shader
    }

    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(values)
            .also { it.position(0) }

    private companion object {
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec2 aTexCoord;
            uniform mat4 uTexMatrix;
            uniform vec4 uCrop;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vec2 cropped = aTexCoord * uCrop.xy + uCrop.zw;
                vTexCoord = (uTexMatrix * vec4(cropped, 0.0, 1.0)).xy;
            }
        """
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES uTexture;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
        """
    }
}
