package unnamed

/**
 * Stateless singleton whose overrides each call the interface's own default body with identical
 * arguments, so results always match ClassicTypeSystemContext exactly. Changing any single
 * override changes behavior for every caller that uses this object, so keep them pure
 * pass-throughs unless a different result is intended.
 */
object DefaultTypeSystemContext : ClassicTypeSystemContext {
    /**
     * Names and parameter lists must match the interface members one to one; a mismatch stops
     * compiling rather than silently adding an overload.
     */
    override fun A(typeConstructor: TypeConstructorMarker) = super.A(typeConstructor)
    /**
     * Both flags go straight to super in the same order; swapping them would swap their meaning.
     */
    override fun A0(first: Boolean, second: Boolean) = super.A0(first, second)
    override fun B(typeConstructor: TypeConstructorMarker) = super.B(typeConstructor)
    override fun C(simpleType: SimpleTypeMarker) = super.C(simpleType)
    override fun D(capturedType: CapturedTypeMarker) = super.D(capturedType)
    override fun E(type: KotlinTypeMarker) = super.E(type)
    override fun F(type: KotlinTypeMarker) = super.F(type)
    override fun G(simpleType: SimpleTypeMarker) = super.G(simpleType)
    override fun H(simpleType: SimpleTypeMarker) = super.H(simpleType)
    override fun I(type: KotlinTypeMarker) = super.I(type)
    override fun J(variableConstructor: TypeVariableTypeConstructorMarker) = super.J(variableConstructor)
    override fun K(types: List<KotlinTypeMarker>) = super.K(types)
    override fun L(typeConstructor: TypeConstructorMarker) = super.L(typeConstructor)
    override fun M(type: KotlinTypeMarker) = super.M(type)
    override fun N(simpleType: SimpleTypeMarker) = super.N(simpleType)
    override fun O(type: KotlinTypeMarker) = super.O(type)
    override fun P(simpleType: SimpleTypeMarker) = super.P(simpleType)
    override fun Q(typeConstructor: TypeConstructorMarker) = super.Q(typeConstructor)
    override fun R(typeConstructor: TypeConstructorMarker) = super.R(typeConstructor)
    override fun S(type: KotlinTypeMarker) = super.S(type)
    override fun T(typeConstructor: TypeConstructorMarker) = super.T(typeConstructor)
    override fun U(type: KotlinTypeMarker) = super.U(type)
    override fun V(flexibleType: FlexibleTypeMarker) = super.V(flexibleType)
    override fun W(type: KotlinTypeMarker) = super.W(type)
    override fun X(type: KotlinTypeMarker) = super.X(type)
    override fun Y(parameter: TypeParameterMarker) = super.Y(parameter)
    override fun Z(type: KotlinTypeMarker) = super.Z(type)
    override fun a(simpleType: SimpleTypeMarker) = super.a(simpleType)
    override fun a0(capturedConstructor: CapturedTypeConstructorMarker) = super.a0(capturedConstructor)
    override fun b(type: KotlinTypeMarker) = super.b(type)
    override fun b0(typeConstructor: TypeConstructorMarker) = super.b0(typeConstructor)
    override fun c(simpleType: SimpleTypeMarker, nullable: Boolean) = super.c(simpleType, nullable)
    /**
     * Index arguments are passed through unchecked; any range checking happens in super, not here.
     */
    override fun c0(typeConstructor: TypeConstructorMarker, index: Int) = super.c0(typeConstructor, index)
    override fun d(simpleType: SimpleTypeMarker) = super.d(simpleType)
    override fun d0(typeConstructor: TypeConstructorMarker, other: TypeConstructorMarker) = super.d0(typeConstructor, other)
    override fun e(simpleType: SimpleTypeMarker) = super.e(simpleType)
    override fun e0(simpleType: SimpleTypeMarker, other: SimpleTypeMarker) = super.e0(simpleType, other)
    override fun f(flexibleType: FlexibleTypeMarker) = super.f(flexibleType)
    override fun f0(simpleType: SimpleTypeMarker) = super.f0(simpleType)
    override fun g(flexibleType: FlexibleTypeMarker) = super.g(flexibleType)
    override fun g0(simpleType: SimpleTypeMarker, index: Int) = super.g0(simpleType, index)
    override fun h(parameter: TypeParameterMarker, typeConstructor: TypeConstructorMarker) = super.h(parameter, typeConstructor)
    override fun h0(type: KotlinTypeMarker) = super.h0(type)
    /**
     * The capture status is forwarded unchanged.
     */
    override fun i(simpleType: SimpleTypeMarker, status: CaptureStatus) = super.i(simpleType, status)
    override fun i0(type: KotlinTypeMarker) = super.i0(type)
    override fun j(type: KotlinTypeMarker) = super.j(type)
    override fun j0(typeConstructor: TypeConstructorMarker) = super.j0(typeConstructor)
    override fun k(capturedType: CapturedTypeMarker) = super.k(capturedType)
    override fun k0(typeConstructor: TypeConstructorMarker) = super.k0(typeConstructor)
    override fun l(argument: TypeArgumentMarker) = super.l(argument)
    override fun l0(notNullType: DefinitelyNotNullTypeMarker) = super.l0(notNullType)
    override fun m(arguments: TypeArgumentListMarker) = super.m(arguments)
    override fun m0(typeConstructor: TypeConstructorMarker) = super.m0(typeConstructor)
    override fun n(argument: TypeArgumentMarker) = super.n(argument)
    override fun n0(capturedType: CapturedTypeMarker) = super.n0(capturedType)
    override fun o(simpleType: SimpleTypeMarker) = super.o(simpleType)
    override fun o0(typeConstructor: TypeConstructorMarker) = super.o0(typeConstructor)
    override fun p(type: KotlinTypeMarker) = super.p(type)
    /**
     * The FqName is forwarded unchanged.
     */
    override fun p0(type: KotlinTypeMarker, fqName: FqName) = super.p0(type, fqName)
    override fun q(argument: TypeArgumentMarker) = super.q(argument)
    override fun q0(arguments: TypeArgumentListMarker, index: Int) = super.q0(arguments, index)
    override fun r(typeConstructor: TypeConstructorMarker) = super.r(typeConstructor)
    override fun r0(type: KotlinTypeMarker, nullable: Boolean) = super.r0(type, nullable)
    override fun s(simpleType: SimpleTypeMarker) = super.s(simpleType)
    override fun s0(typeConstructor: TypeConstructorMarker) = super.s0(typeConstructor)
    override fun t(capturedType: CapturedTypeMarker) = super.t(capturedType)
    override fun t0(type: KotlinTypeMarker, index: Int) = super.t0(type, index)
    override fun u(typeConstructor: TypeConstructorMarker) = super.u(typeConstructor)
    override fun u0(type: KotlinTypeMarker) = super.u0(type)
    override fun v(simpleType: SimpleTypeMarker) = super.v(simpleType)
    override fun v0(type: KotlinTypeMarker) = super.v0(type)
    override fun w(typeConstructor: TypeConstructorMarker) = super.w(typeConstructor)
    override fun w0(simpleType: SimpleTypeMarker, typeConstructor: TypeConstructorMarker) = super.w0(simpleType, typeConstructor)
    override fun x(parameter: TypeParameterMarker) = super.x(parameter)
    override fun x0(first: SimpleTypeMarker, second: SimpleTypeMarker) = super.x0(first, second)
    override fun y(type: KotlinTypeMarker) = super.y(type)
    override fun y0(simpleType: SimpleTypeMarker) = super.y0(simpleType)
    override fun z(capturedType: CapturedTypeMarker) = super.z(capturedType)
    override fun z0(type: KotlinTypeMarker) = super.z0(type)
}
